package com.calbebex.sales.model.response;

import c.a.b.v.a_2;
import c.a.b.v.c_2;

import com.calbebex.sales.model.firstsync.Data;
import com.calbebex.sales.model.firstsync.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data here is the firstsync Data, not InsertedServerResponse.Data.
 */
public class TableResponse {

    @a_2
    @c_2("data")
    private Data data;
    /**
     * This is a Boolean, not a boolean, so it is null until set. Unboxing it in a condition then
     * throws NullPointerException.
     */
    @a_2
    @c_2("flag")
    private Boolean flag;
    @a_2
    @c_2("tables")
    private ArrayList<Table> tables = new ArrayList<>();
    @a_2
    @c_2("n_tables")
    private ArrayList<NTable> nTables = new ArrayList<>();

    public Data getData() {
        return data;
    }

    public Boolean getFlag() {
        return flag;
    }

    /**
     * This returns List while the setter takes ArrayList. The returned object is the stored field
     * itself.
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
     * NTable is a non-static inner class, so instances need an enclosing TableResponse. lastId is
     * an Integer and may be null.
     */
    public class NTable {

        @a_2
        @c_2("last_id")
        private Integer lastId;
        @a_2
        @c_2("name")
        private String name;
        @a_2
        @c_2("utp")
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
