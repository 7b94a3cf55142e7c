/*
 * Names the three tables and their columns as string constants, which TransDao uses to build
 * statements and read cursors. The values must equal the literals TransDbHelper uses when it
 * creates the tables.
 */
package com.quanera.fye.db.schema;

public interface TransSchema {

    //所有表的表名,以及表的字段
    String lansGroupTable = "LansGroup";

    /**
     * ID is the primary key in all three tables. type is used by both LansGroup and SpeakGroup.
     */
    String idColumn = "ID";

    String typeColumn = "type";
    String fromLansColumn = "from_lans";
    String nationColumn = "nation";
    String codeColumn = "code";

    String textCode = "text_code";

    String enNationColumn = "en_nation";

    String speakInfoTable = "SpeakInfo";


    String speakIdColumn = "speakId";

    String stateColumn = "state";
    String asrIndexColumn = "asrIndex";
    String asrTextColumn = "asrText";

    String asrTrans = "asrTrans";

    String speakGroupTable = "SpeakGroup";

    String groupIdColumn = "groupId";

    String timeStampColumn = "timeStamp";

    String nameColumn = "name";


}
