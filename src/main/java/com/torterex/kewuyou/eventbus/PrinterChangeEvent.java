/*
 * An empty class: instances carry no data, only their type.
 */
package com.torterex.kewuyou.eventbus;

public class PrinterChangeEvent {
}
