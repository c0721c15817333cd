/*
 * Holds one raw resource ID: package 0x7f, type 0x0f, entry 0.
 */
package com.dormevo.clean.desciption;

public final class R$raw {
  public static final int keep = 0x7f0f0000;
}
