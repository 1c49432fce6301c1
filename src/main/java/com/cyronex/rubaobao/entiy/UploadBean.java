/*
 * Serializable holder pairing a File with a boolean is_comp flag; both stay unset (null and false)
 * until their setters are called.
 */
package com.cyronex.rubaobao.entiy;

import java.io.File;
import java.io.Serializable;

public class UploadBean implements Serializable {

    private boolean is_comp;
    private File file;

    public File getFile() {
        return file;
    }



    public void setFile(File file) {
        this.file = file;
    }

    public boolean isIs_comp() {
        return is_comp;
    }

    public void setIs_comp(boolean is_comp) {
        this.is_comp = is_comp;
    }


}
