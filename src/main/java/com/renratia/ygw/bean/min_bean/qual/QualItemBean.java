/*
 * One qualification template entry with its picture list; setEdit keeps the entry's edit flag and
 * each picture's flag in step.
 */
package com.renratia.ygw.bean.min_bean.qual;

import com.renratia.ygw.tools.CollectionUtils;

import java.util.List;

public class QualItemBean {
    public String qualifyTemplateTitle;
    public String qualifyTemplateUrl;
    public int qualifyTypeId;
    public String qualifyTypeName;
    public int qualifyTypeNumber;
    public int qualifyTypeMust;
    public List<PictureItem> qualifyPicture;
    public boolean isEdit;

    public void setEdit(boolean edit) {
        isEdit = edit;
        // The loop runs only when CollectionUtils does not report the list empty; otherwise just
        // the entry's own flag changes.
        if (!CollectionUtils.isEmpty(qualifyPicture)) {
            for (int i = 0; i < qualifyPicture.size(); i++) {
                qualifyPicture.get(i).isEdit = edit;
            }
        }
    }
}
