/*
 * Holds one plural-string resource ID: package 0x7f, type 0x0e, entry 0.
 */
package com.dormevo.clean.desciption;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0e0000;
}
