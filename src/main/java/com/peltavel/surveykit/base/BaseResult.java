/*
 * Serializable holder for the flag, status and code strings of a result, all null until set.
 * toString prints each field in single quotes, so an unset field shows as 'null'.
 */
package com.peltavel.surveykit.base;

import java.io.Serializable;

public class BaseResult implements Serializable {
    private String flag, status, code;

    public String  getFlag() {
        return flag;
    }


    public String  getStatus() {
        return status;
    }

    public String  getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public void setFlag(String flag) {
        this.flag = flag;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public String  toString() {
        return "BaseResult{" +
                "flag='" + flag + '\'' +
                ", status='" + status + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
