package com.zalrenix.jungle;

/**
 * This interface must be implemented by activities that contain a
 * {@link SleepTrendFragment}.
 */
public interface TrendFragmentListener {
}
