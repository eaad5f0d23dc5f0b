/*
 * Extends the list-item type contract with a code and a content string, each readable and
 * writable.
 */
package com.lorlara.batman.home.bean;

public interface MinefragmentListBean extends MineFragmentListInterface {


    String getCode();

    String getContent();

    void setCode(String code);

    void setContent(String content);
}
