/*
 * Reacts to clicks on records in the event table. toggleRecordSelection maps view coordinates to
 * the model and acts only on model column 1, opening the record's file or toggling its expansion,
 * then adding it to RecordHistory. handleCellAction dispatches on the action that ColumnInfo
 * assigns to the clicked column.
 */
package com.brabeza.ui;

import java.util.Date;

import com.brabeza.Account;
import com.brabeza.ColumnInfo;

public class CellActions {
    private final static String key = decode(""); //$NON-NLS-1$
   
    public static boolean toggleRecordSelection(RecordTableModel model, EventTable form, int viewRow, int viewColumn){
        // Maps view indices to model indices so a reordered view still addresses the right record
        // and column. EventTable uses a column's id as its model index, so 1 here is the column
        // with id 1.
        int row = model.toModelRow(viewRow);
        int col = form.convertColumnIndexToModel(viewColumn);
        if(1 == col){
            Account rec = model.getRecord(row);
            // Records whose field 7 equals the translated key text are left alone and report
            // false.
            if (rec.getField(7).equals(
                    Translator.getString(key)))
                return false;
            // A record with a file not yet open gets it opened and marked selected, and is
            // expanded only when DataTablePanel.branchFlag is nonzero. Otherwise only its
            // expansion is toggled.
            if (rec.hasFile() && !SPVFrame.isFileOpen(rec)) {
                SPVFrame.instance.openFile(rec);
                model.setSelected(rec.getId(), true);
                if(DataTablePanel.branchFlag != 0){
                    model.toggleExpanded(row);
                }
            } else {
                model.toggleExpanded(row);
            }
            RecordHistory.getInstance().add(rec);
            return true;
        }
        
        return false;
    }

    public static void handleCellAction(RecordTableModel model, int record, int cellX, MouseHandler mouseHandler, String strLastLoadedPath){
        Account rec = model.getRecord(record);
        switch(ColumnInfo.forColumn(cellX).getAction()){
        case DOCUMENT:
            mouseHandler.openRecord(rec);
            break;
        case MULTIMEDIA:
            // An empty field 6 means there is nothing to show, so the view is not switched.
            if( ( (String) rec.getField(6)).length() == 0) return;
            SPVFrame.switchView(2, rec);
            break;
        case GO_TO_DATE:
            Date date = (Date) model.getCellValue(record, cellX);
            if(null == date) return;
            SPVFrame.switchView(6, new InitData(date, DatePeriod.DAY));
            break;
        case GO_TO_EMAIL_SENDER:
            String fileName = (String) rec.getField(186);
            String seqNo = (String) rec.getField(187);
            // A non-empty sequence number is appended to the file name before it is validated
            // against the last loaded path.
            if(seqNo != null && seqNo.length() > 0) fileName = fileName + "" + seqNo;
                
            AppUtils.validateFileWithFallback(fileName, strLastLoadedPath);
            break;
        default:
            break;
        }
    }

    // Restores a string that is stored XOR-masked with a five-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 99;
                break;
            case 1:
                mask = 110;
                break;
            case 2:
                mask = 83;
                break;
            case 3:
                mask = 24;
                break;
            default:
                mask = 107;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
