/*
 * Column names shared by tables; SYNC names the column that holds a row's Sync state.
 */
package com.telvator.client.app.utils.db;

/**
 * 表的常用字段
 *
 */
public interface  Table {
    /** 同步状态 */
    String SYNC = "sync";
    String BUID = "buid";
    
}
