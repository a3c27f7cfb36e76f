package com.zalrenix.jungle;

/**
 * This interface must be implemented by activities that contain a
 * {@link SleepFragment}.
 */
public interface OnSleepFragmentInteractionListener {
}
