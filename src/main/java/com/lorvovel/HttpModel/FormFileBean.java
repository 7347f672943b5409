package com.lorvovel.HttpModel;

/**
 * 表单上传的一个文件：表单字段名、文件内容、文件名。
 */
public class FormFileBean {
    public String formKey;
    public byte[] formFileData;
    public String fileName;

    public FormFileBean(String formKey, byte[] formFileData, String fileName) {
        this.formKey = formKey;
        this.formFileData = formFileData;
        this.fileName = fileName;
    }
}
