/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class FileInfoModel implements Serializable {

    private List<File> fileList;
    private String userName;
    private String userSuggestion;

    public List<File> getFileList() {
        return fileList;
    }

    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSuggestion() {
        return userSuggestion;
    }

    public void setUserSuggestion(String userSuggestion) {
        this.userSuggestion = userSuggestion;
    }

    public static class File implements Serializable {

        private String fileAddress;
        private String fileType;
        private String fileName;

        public String getFileName() {
            return fileName;
        }

        public String getFileAddress() {
            return fileAddress;
        }

        public String getFileType() {
            return fileType;
        }
    }
}
