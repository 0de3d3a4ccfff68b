/*
 * Serializable, so it can be passed in a bundle; TransferAdapter shows the add row when add is
 * true.
 */
package com.mf.mine.entity.dto;

import java.io.Serializable;

/**
 * A transfer contact; add marks the trailing "add contact" row of the lists.
 */
public class TransferDto implements Serializable {
    public int id;
    public String nickname;
    public String user_code;
    /** 1 = the selected contact. */
    public int select;
    public boolean add;
}
