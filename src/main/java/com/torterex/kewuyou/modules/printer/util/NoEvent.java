/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.torterex.kewuyou.modules.printer.util;

public class NoEvent {
}
