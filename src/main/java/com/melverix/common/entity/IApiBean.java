package com.melverix.common.entity;

/** Marker of beans that come from the API. */
public interface IApiBean {
}
