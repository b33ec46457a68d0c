package com.soltator.fragments;

import app.discovery.SearchAllSoltatorFragmentBase;

/**
 * All behaviour comes from SearchAllSoltatorFragmentBase; this subclass adds nothing.
 */
public class SearchAllSoltatorFragment extends SearchAllSoltatorFragmentBase {}
