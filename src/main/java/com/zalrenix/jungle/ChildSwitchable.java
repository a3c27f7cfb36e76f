/*
 * Declares no methods, so it can serve only as a marker type.
 */
package com.zalrenix.jungle;

public interface ChildSwitchable {
}
