/*
 * A final class with no members, so it holds nothing.
 */
package com.lanvobex.cm;

public final class Constants {

}
