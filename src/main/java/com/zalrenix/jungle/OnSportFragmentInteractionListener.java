package com.zalrenix.jungle;

/**
 * This interface must be implemented by activities that contain
 * {@link SportFragment}.
 */
public interface OnSportFragmentInteractionListener {
}
