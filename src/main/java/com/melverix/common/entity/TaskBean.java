package com.melverix.common.entity;

/** The user's task list; the tree reads no fields of it. */
public class TaskBean {
}
