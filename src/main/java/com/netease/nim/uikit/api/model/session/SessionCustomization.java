package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

/** Customisation of a chat session screen (passed along when a P2P chat opens). */
public class SessionCustomization implements Serializable {
}
