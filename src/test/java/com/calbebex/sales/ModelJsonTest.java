package com.calbebex.sales;

import static org.junit.Assert.assertEquals;

import com.calbebex.sales.model.payment.PaymentCollection;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/**
 * A model class reads the server's JSON under its @SerializedName keys and writes the
 * same keys back, as the app hands a collection from its list to its detail screen.
 */
public class ModelJsonTest {

    @Test
    public void paymentCollectionRoundTripsServerJson() {
        String server = "{\"id\":7,\"_id\":3,\"account_id\":1,\"_account_id\":4,\"account_name\":\"Riverton Wholesale\","
                + "\"serial_no\":\"PC-0007\",\"payment_type_id\":2,\"payment_type_name\":\"Cheque\",\"amount\":1250.5,"
                + "\"date\":\"2026-03-01 10:15:00\",\"owner\":2,\"owner_name\":\"Asha Field\",\"created_by\":1,"
                + "\"status\":0,\"description\":\"March dues\",\"bill_detail\":\"[{\\\"bill_no\\\":\\\"B-1001\\\"}]\","
                + "\"utp\":\"2026-03-01 10:15:00\"}";
        PaymentCollection collection = new Gson().fromJson(server, PaymentCollection.class);
        assertEquals("PC-0007", collection.getSerialNo());
        assertEquals(1250.5, collection.getAmount(), 1e-9);
        assertEquals(Integer.valueOf(3), collection.getmId());

        JsonObject written = JsonParser.parseString(new Gson().toJson(collection)).getAsJsonObject();
        for (String key : JsonParser.parseString(server).getAsJsonObject().keySet()) {
            assertEquals(key, JsonParser.parseString(server).getAsJsonObject().get(key), written.get(key));
        }
    }
}
