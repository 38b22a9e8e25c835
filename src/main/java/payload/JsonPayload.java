package payload;

import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * JSON text that an event carries as it is: serialized, it is embedded as JSON, not as a string.
 */
@JsonAdapter(JsonPayload.Adapter.class)
public class JsonPayload {
    public final String json;

    public JsonPayload(String json) {
        this.json = json;
    }

    public static class Adapter extends TypeAdapter<JsonPayload> {
        @Override
        public void write(JsonWriter out, JsonPayload value) throws IOException {
            out.jsonValue(value.json);
        }

        @Override
        public JsonPayload read(JsonReader in) {
            return new JsonPayload(JsonParser.parseReader(in).toString());
        }
    }
}
