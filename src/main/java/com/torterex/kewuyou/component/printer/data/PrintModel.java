/*
 * Empty class: declares no fields and no methods.
 */
package com.torterex.kewuyou.component.printer.data;

public class PrintModel {
}
