/*
 * Serializable wrapper for a response that holds a status string, an untyped data list and a
 * timestamp. Its equals, hashCode and toString all work on the values of those three fields.
 */
package com.FendaNex.halaCeltaPlus.stats.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RootObjectMarcaClassification implements Serializable {

    private String status;
    private List<Object> data;
    private Date timestamp;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly the same class, so an instance of a subclass never equals an instance
        // of this class.
        if (o == null || getClass() != o.getClass()) return false;

        RootObjectMarcaClassification that = (RootObjectMarcaClassification) o;

        // Each field is compared null-safely: two nulls count as equal, while null and non-null do
        // not.
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (data != null ? !data.equals(that.data) : that.data != null) return false;
        return timestamp != null ? timestamp.equals(that.timestamp) : that.timestamp == null;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with a multiplier of 31 and counts a null field as 0, so all
        // three null gives 0. Objects that equals treats as equal always get equal hashes.
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RootObjectMarcaClassification{" +
                "status='" + status + '\'' +
                ", data=" + data +
                ", timestamp=" + timestamp +
                '}';
    }
}
