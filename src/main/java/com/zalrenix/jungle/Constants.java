/*
 * Declares no members and, being final, cannot be subclassed.
 */
package com.zalrenix.jungle;

public final class Constants {
}
