package org.json.encode.parser;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads JsonTokens from a Reader. Strings, numbers, true, false and null come as value tokens:
 * a whole number as a Long and one with a fraction or exponent as a Double.
 */
public class JsonTokenizer {
    private Reader reader;
    private int position;
    // One character read ahead and given back, or -2 when there is none.
    private int pushback;

    public JsonTokenizer(Reader reader) {
        setInput(reader);
    }

    public void setInput(Reader reader) {
        this.reader = reader;
        position = 0;
        pushback = -2;
    }

    public int getPosition() {
        return position;
    }

    private int read() throws IOException {
        int c = pushback;
        if (c == -2) {
            c = reader.read();
        }
        pushback = -2;
        if (c != -1) {
            position++;
        }
        return c;
    }

    private void unread(int c) {
        if (c != -1) {
            pushback = c;
            position--;
        }
    }

    /**
     * Returns null at the end of input.
     */
    public JsonToken nextToken() throws IOException, JsonParseException {
        int c = read();
        while (c == ' ' || c == '\t' || c == '\n' || c == '\r') {
            c = read();
        }

        switch (c) {
            case -1:
                return null;
            case '{':
                return new JsonToken(1, null);
            case '}':
                return new JsonToken(2, null);
            case '[':
                return new JsonToken(3, null);
            case ']':
                return new JsonToken(4, null);
            case ',':
                return new JsonToken(5, null);
            case ':':
                return new JsonToken(6, null);
            case '"':
                return new JsonToken(0, readString());
            default:
                if (c == '-' || (c >= '0' && c <= '9')) {
                    return new JsonToken(0, readNumber(c));
                }
                if (c >= 'a' && c <= 'z') {
                    return new JsonToken(0, readWord(c));
                }
                throw new JsonParseException(position, 0, String.valueOf((char) c));
        }
    }

    private String readString() throws IOException, JsonParseException {
        StringBuffer sb = new StringBuffer();
        while (true) {
            int c = read();
            if (c == -1) {
                throw new JsonParseException(position, 0, "end of input in \"" + sb);
            }
            if (c == '"') {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append((char) c);
                continue;
            }

            c = read();
            switch (c) {
                case '"':
                case '\\':
                case '/':
                    sb.append((char) c);
                    break;
                case 'b':
                    sb.append('\b');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case 'n':
                    sb.append('\n');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'u':
                    char[] hex = new char[4];
                    for (int i = 0; i < 4; i++) {
                        int h = read();
                        if (Character.digit(h, 16) < 0) {
                            throw new JsonParseException(position, 0, h == -1 ? "end of input" : String.valueOf((char) h));
                        }
                        hex[i] = (char) h;
                    }
                    sb.append((char) Integer.parseInt(new String(hex), 16));
                    break;
                default:
                    throw new JsonParseException(position, 0, c == -1 ? "end of input" : "\\" + (char) c);
            }
        }
    }

    private Object readNumber(int c) throws IOException, JsonParseException {
        StringBuffer sb = new StringBuffer();
        while (c == '-' || c == '+' || c == '.' || c == 'e' || c == 'E' || (c >= '0' && c <= '9')) {
            sb.append((char) c);
            c = read();
        }
        unread(c);

        String text = sb.toString();
        try {
            if (text.indexOf('.') >= 0 || text.indexOf('e') >= 0 || text.indexOf('E') >= 0) {
                return Double.valueOf(text);
            }
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            throw new JsonParseException(position, 0, text);
        }
    }

    private Object readWord(int c) throws IOException, JsonParseException {
        StringBuffer sb = new StringBuffer();
        while (c >= 'a' && c <= 'z') {
            sb.append((char) c);
            c = read();
        }
        unread(c);

        String word = sb.toString();
        if (word.equals("true")) {
            return Boolean.TRUE;
        } else if (word.equals("false")) {
            return Boolean.FALSE;
        } else if (word.equals("null")) {
            return null;
        }
        throw new JsonParseException(position, 0, word);
    }
}
