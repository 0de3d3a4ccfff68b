package com.mf.mine.entity.req;

/**
 * Request body of info/bind.
 */
public class BindData {
}
