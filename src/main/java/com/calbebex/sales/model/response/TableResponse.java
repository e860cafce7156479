/*
 * Models a reply that lists tables: a data object of the firstsync Data type, a boolean flag, a
 * list of Table entries and a list of NTable entries, each carrying a table name, a last id and a
 * utp string. The class only carries these values and checks nothing.
 */
package com.calbebex.sales.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.calbebex.sales.model.firstsync.Data;
import com.calbebex.sales.model.firstsync.Table;

import java.util.ArrayList;
import java.util.List;

public class TableResponse {

    /**
     * This Data is the firstsync class, not the inner Data of InsertedServerResponse.
     */
    @Expose
    @SerializedName("data")
    private Data data;
    /**
     * Boxed Boolean, so it is null when the key is missing; testing it directly in an if unboxes
     * it and throws NullPointerException on null.
     */
    @Expose
    @SerializedName("flag")
    private Boolean flag;
    @Expose
    @SerializedName("tables")
    private ArrayList<Table> tables = new ArrayList<>();
    @Expose
    @SerializedName("n_tables")
    private ArrayList<NTable> nTables = new ArrayList<>();

    public Data getData() {
        return data;
    }

    public Boolean getFlag() {
        return flag;
    }

    /**
     * Declared as List while the field and setter use ArrayList; the returned list is the field
     * itself, not a copy.
     */
    public List<NTable> getNTables() {
        return nTables;
    }

    public ArrayList<Table> getTables() {
        return tables;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setNTables(ArrayList<NTable> nTables) {
        this.nTables = nTables;
    }

    public void setTables(ArrayList<Table> tables) {
        this.tables = tables;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing TableResponse.
     */
    public class NTable {

        @Expose
        @SerializedName("last_id")
        private Integer lastId;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("utp")
        private String utp;

        public Integer getLastId() {
            return lastId;
        }

        public String getName() {
            return name;
        }

        public String getUtp() {
            return utp;
        }

        public void setLastId(Integer lastId) {
            this.lastId = lastId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUtp(String utp) {
            this.utp = utp;
        }
    }
}
