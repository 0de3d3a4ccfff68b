package com.mf.mine.entity.req;

/**
 * Binding info of the user (GET info/bind).
 */
public class GetBindData {
}
