/*
 * Lists status values: copy, unzip and decode steps, analysis, zipping, media and document types,
 * and delete, search, save and file actions.
 */
package com.ql.recovery.bean

enum class FileStatus {
    COPY,
    UNZIP_BACKUP,
    UNZIP_WX,
    DECODE_MESSAGE,
    DECODE_ACCOUNT,
    DECODE_CONTACT,
    ANALYZE,
    ZIP,
    PIC,
    VIDEO,
    VOICE,
    DOC,
    DELETE,
    SEARCH,
    SAVE,
    FILE,
}
