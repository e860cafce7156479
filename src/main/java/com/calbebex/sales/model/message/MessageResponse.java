package com.calbebex.sales.model.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a conversation's older messages from the server.
 */
public class MessageResponse {

    @Expose
    @SerializedName("message")
    private ArrayList<Message> messageList = new ArrayList<>();

    public ArrayList<Message> getMessageList() {
        return messageList;
    }
}
