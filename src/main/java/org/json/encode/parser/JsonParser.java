/*
 * Parses tokens into nested Map and List objects with an explicit state machine instead of
 * recursion. parse(Reader, provider) pulls tokens one at a time from a JsonTokenizer and moves the
 * state field through initial (0), final (1), object (2), array (3) and pending-key (4) states,
 * with -1 meaning error. Two parallel stacks track nesting: statePath holds the state of each open
 * container, and dataPath holds the container itself or a key waiting for its value. Containers
 * come from an optional JsonContainerProvider, falling back to JsonObject and JsonArray.
 */
package org.json.encode.parser;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.encode.JsonArray;
import org.json.encode.JsonObject;

public class JsonParser {
    private JsonTokenizer tokenizer;
    private JsonToken currentToken;
    /**
     * Holds 0 before the first token, 1 once a complete top-level value has been read, 2 to 4
     * inside an object, array or key/value pair, and -1 after an error.
     */
    private int state;
    private LinkedList stack;

    public JsonParser() {
        tokenizer = new JsonTokenizer(null);
        currentToken = null;
        state = 0;
    }

    /**
     * Reads the state of the innermost open container from the head of the stack, and returns -1,
     * the error state, for an empty stack.
     */
    private int topState(LinkedList queue) {
        if (queue.size() == 0) {
            return -1;
        } else {
            return ((Integer) queue.getFirst()).intValue();
        }

    }

    /**
     * Asks the provider for a fresh map; a null provider or a null result falls back to a new
     * JsonObject, so callers always receive a map.
     */
    private Map newMap(JsonContainerProvider jcf) {
        if (jcf == null) {
            return new JsonObject();
        } else {
            Map m = jcf.getMap();
            return (m != null) ? m : new JsonObject();
        }
    }

    /**
     * Same fallback as newMap, giving a JsonArray when the provider supplies no list.
     */
    private List newList(JsonContainerProvider jcf) {
        if (jcf == null) {
            return new JsonArray();
        } else {
            List l = jcf.getList();
            return (l != null) ? l : new JsonArray();
        }
    }

    /**
     * Maps a null from the tokenizer to a type -1 token, which the loop treats as end of input, so
     * currentToken is never null after this call.
     */
    private void nextToken() throws IOException, JsonParseException {
        currentToken = tokenizer.nextToken();
        if (currentToken == null) {
            currentToken = new JsonToken(-1, null);
        }
    }

    /**
     * Each token is handled by the switch on the current state, which pushes or pops both stacks
     * together. The stacks are local, so nesting never carries over between calls. Example: for
     * [1] the parser pushes state 3 and an empty list, adds 1 to it, moves to state 1 on the
     * closing token because dataPath holds only that list, and returns the list on the end token.
     */
    public Object parse(Reader reader, JsonContainerProvider jcf) throws IOException, JsonParseException {
        setInput(reader);

        LinkedList statePath = new LinkedList();
        LinkedList dataPath = new LinkedList();
        do {
            nextToken();
            switch (state) {

                case 0: // initial state
                    switch (currentToken.type) {
                        // A plain value at top level, such as a lone string or number, is pushed
                        // and the parser goes straight to the final state.
                        case 0:
                            state = 1;
                            statePath.addFirst(new Integer(state));
                            dataPath.addFirst(currentToken.value);
                            break;

                        case 1:
                            state = 2;
                            statePath.addFirst(new Integer(state));
                            dataPath.addFirst(newMap(jcf));
                            break;

                        case 3:
                            state = 3;
                            statePath.addFirst(new Integer(state));
                            dataPath.addFirst(newList(jcf));
                            break;

                        // Types 2, 4 and 5 and end of input cannot start a value, so an empty
                        // input fails here.
                        case 2:
                        case 4:
                        case 5:
                        default:
                            state = -1;
                            break;
                    }
                    break;

                case 1: // final state
                    // Only end of input may follow a complete top-level value; anything else, such
                    // as a second value, raises an exception.
                    if (currentToken.type == -1) {
                        return dataPath.removeFirst();
                    }
                    throw new JsonParseException(getPosition(), 1, currentToken);

                case 2: // begin JsonObject
                    switch (currentToken.type) {
                        // Type 5 tokens are skipped inside an object.
                        case 5:
                            break;

                        case 0:
                            // Only string values can serve as keys. The key is pushed onto
                            // dataPath above its map, and state 4 waits for its value.
                            if (currentToken.value instanceof String) {
                                dataPath.addFirst(currentToken.value);
                                state = 4;
                                statePath.addFirst(new Integer(state));
                            } else {
                                state = -1;
                            }
                            break;

                        case 2:
                            // When a parent is below, this map is popped and the parent's state
                            // resumes; the outermost map stays on dataPath for state 1 to return.
                            if (dataPath.size() > 1) {
                                statePath.removeFirst();
                                dataPath.removeFirst();
                                state = topState(statePath);
                            } else {
                                state = 1;
                            }
                            break;

                        case 1:
                        case 3:
                        case 4:
                        default:
                            state = -1;
                            break;
                    }
                    break;

                case 3: // begin JsonArray
                    switch (currentToken.type) {
                        // A nested map or list is added to the array before it is pushed, so it is
                        // already linked to its parent while it is being filled.
                        case 1:
                            Map map = newMap(jcf);
                            ((List) dataPath.getFirst()).add(map);
                            state = 2;
                            statePath.addFirst(new Integer(state));
                            dataPath.addFirst(map);
                            break;

                        case 3:
                            List list = newList(jcf);
                            ((List) dataPath.getFirst()).add(list);
                            state = 3;
                            statePath.addFirst(new Integer(state));
                            dataPath.addFirst(list);
                            break;

                        case 0:
                            ((List) dataPath.getFirst()).add(currentToken.value);
                            break;

                        // Closes the array the same way state 2 closes an object.
                        case 4:
                            if (dataPath.size() > 1) {
                                statePath.removeFirst();
                                dataPath.removeFirst();
                                state = topState(statePath);
                            } else {
                                state = 1;
                            }
                            break;

                        case 5:
                            break;

                        default:
                            state = -1;
                            break;
                    }
                    break;

                // Here the head of dataPath is the key, with the map under it.
                case 4: // JsonObject pair
                    switch (currentToken.type) {
                        // Type 6 tokens are skipped while waiting for the value.
                        case 6:
                            break;

                        case 3:
                            // The pair state is replaced by the array state, so when the list
                            // closes, control returns to the enclosing object's state.
                            statePath.removeFirst();
                            String key3 = (String) dataPath.removeFirst();
                            List list = newList(jcf);
                            ((Map) dataPath.getFirst()).put(key3, list);
                            state = 3;
                            statePath.addFirst(new Integer(state));
                            dataPath.addFirst(list);
                            break;

                        case 1:
                            statePath.removeFirst();
                            String key = (String) dataPath.removeFirst();
                            Map map = newMap(jcf);
                            ((Map) dataPath.getFirst()).put(key, map);
                            state = 2;
                            statePath.addFirst(new Integer(state));
                            dataPath.addFirst(map);
                            break;

                        // A scalar completes the pair: the key is popped, the value is put into
                        // the map, and topState returns the object state 2. With a JsonObject, a
                        // repeated key overwrites the earlier value.
                        case 0:
                            statePath.removeFirst();
                            String key2 = (String) dataPath.removeFirst();
                            ((Map) dataPath.getFirst()).put(key2, currentToken.value);
                            state = topState(statePath);
                            break;

                        case 2:
                        case 4:
                        case 5:
                        default:
                            state = -1;
                            break;
                    }
                    break;

                case -1:
                    throw new JsonParseException(getPosition(), 1, currentToken);

            }
            // Any case that set state -1 fails here, reporting the position, code 1 and the
            // current token.
            if (state == -1) {
                throw new JsonParseException(getPosition(), 1, currentToken);
            }
        } while (currentToken.type != -1);
        // Leaving the loop without returning from state 1 is also an error.
        throw new JsonParseException(getPosition(), 1, currentToken);
    }

    public Object parse(String in) throws JsonParseException {
        return parse(in, null);
    }

    /**
     * An IOException from the reader is wrapped in a JsonParseException with position -1 and code
     * 2, so String callers handle a single exception type.
     */
    public Object parse(String in, JsonContainerProvider jcf) throws JsonParseException {
        Reader aReader = new StringReader(in);
        try {
            return parse(aReader, jcf);
        } catch (IOException ex1) {
            throw new JsonParseException(-1, 2, ex1);
        }
    }

    /**
     * Clears per-input state so the next parse starts in state 0; the tokenizer's input is
     * replaced separately by setInput.
     */
    public void reset() {
        currentToken = null;
        state = 0;
        stack = null;
    }

    public void setInput(Reader reader) {
        tokenizer.setInput(reader);
        reset();
    }

    public int getPosition() {
        return tokenizer.getPosition();
    }

}
