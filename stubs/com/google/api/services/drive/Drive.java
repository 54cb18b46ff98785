/*
 * Stand-in for the Google Drive API client (com.google.apis:google-api-services-drive), with only
 * the members the gallery calls. No Drive is ever built here (no sign-in service in this build), so
 * GoogleDriveRepository.getDrive() stays null; a request that is run anyway fails with an
 * IOException, as an unreachable service would.
 */
package com.google.api.services.drive;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import java.io.IOException;

public class Drive {

    public Files files() {
        return new Files();
    }

    public class Files {

        public Get get(String fileId) {
            return new Get(fileId);
        }

        public List list() {
            return new List();
        }

        public class Get {
            private final String fileId;
            private String fields;

            Get(String fileId) {
                this.fileId = fileId;
            }

            public String getFileId() {
                return fileId;
            }

            public Get setFields(String fields) {
                this.fields = fields;
                return this;
            }

            public File execute() throws IOException {
                throw new IOException("Google Drive is not reachable in this build");
            }
        }

        public class List {
            private String q;
            private String fields;
            private Integer pageSize;
            private String pageToken;

            public List setQ(String q) {
                this.q = q;
                return this;
            }

            public List setFields(String fields) {
                this.fields = fields;
                return this;
            }

            public List setPageSize(Integer pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public List setPageToken(String pageToken) {
                this.pageToken = pageToken;
                return this;
            }

            public FileList execute() throws IOException {
                throw new IOException("Google Drive is not reachable in this build");
            }
        }
    }
}
