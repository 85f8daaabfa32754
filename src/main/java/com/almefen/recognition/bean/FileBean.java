/*
 * Wraps the file-library list of entries. Each entry is a mutable record describing one stored
 * file and its text, plus a local select flag used while the list is being edited.
 */
package com.almefen.recognition.bean;

import java.util.List;

/**
 * 文件库列表
 */
public class FileBean {

    /**
     * Not initialised here, so callers see null unless the reply supplies a list.
     */
    private List<FileListBean> fileList;

    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * 单个文件。type：1 实时语音，3 录音，4 同声传译，5 音频裁剪；select 只在本地编辑时使用
     */
    public static class FileListBean {

        private int fileId;
        private String fileName;
        private String filePath;
        /**
         * ImportAudioActivity registers an imported file with chinese and english both set to
         * empty strings, so empty text is a normal value here.
         */
        private String chinese;
        private String english;
        private int type;
        /**
         * Filled on registration from FileUtil.getFilePlayTime in ImportAudioActivity.
         */
        private int duration;
        /**
         * ImportAudioActivity sends FileUtil.byteToMB of the file length, the same value it
         * displays with an MB suffix, so fractional sizes such as 2.35 are expected.
         */
        private double fileSize;
        private String createTime;
        private int isTop;
        /**
         * Defaults to false for every newly created entry, so a fresh list starts with nothing
         * selected.
         */
        private boolean select;

        public int getFileId() {
            return fileId;
        }

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getChinese() {
            return chinese;
        }

        public void setChinese(String chinese) {
            this.chinese = chinese;
        }

        public String getEnglish() {
            return english;
        }

        public void setEnglish(String english) {
            this.english = english;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public double getFileSize() {
            return fileSize;
        }

        public void setFileSize(double fileSize) {
            this.fileSize = fileSize;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
