/*
 * Empty final class with no members and no behavior.
 */
package com.cyvara.leatherindia.home;

public final class JSSEProvider {
}
