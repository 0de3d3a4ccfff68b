/*
 * Holds the counts, which UserProviderServiceImpl caches as JSON under sign_num.
 */
package com.melverix.common.entity;

/** The user's chat / call / match card counts. */
public class SignNumBean {
    /** Chat cards left. */
    public int cost;
    public int call_card_num;
    public int match_card_num;
    public String desc;
}
