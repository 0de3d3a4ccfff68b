/*
 * Selects which quick-message list the settings screen loads and edits.
 */
package com.mf.mine.entity;

/**
 * Kind of a quick (accost) message; AccostSettingPresenter maps it to the server key
 * "voice", "picture" or "text".
 */
public enum AccostType {
    VOICE, PICTURE, TEXT
}
