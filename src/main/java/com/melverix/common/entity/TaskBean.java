/*
 * Holds the task list; is_done is an int flag per task.
 */
package com.melverix.common.entity;

import java.util.List;

/** The user's daily tasks. */
public class TaskBean {
    public List<Task> list;

    public static class Task {
        public String title;
        public String reward;
        public int is_done;
    }
}
