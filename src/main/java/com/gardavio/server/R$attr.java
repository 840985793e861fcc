/*
 * Declares an empty final class with no constants, fields or methods.
 */
package com.gardavio.server;

public final class R$attr {
}
