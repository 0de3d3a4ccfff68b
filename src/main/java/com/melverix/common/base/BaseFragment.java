package com.melverix.common.base;

import com.trello.rxlifecycle2.components.support.RxFragment;

/** Base of the app's fragments: an androidx Fragment with RxLifecycle ({@code bindToLifecycle()}). */
public class BaseFragment extends RxFragment {
}
