/*
 * Every public parse method reads the whole body into a tree of maps, lists, strings, numbers,
 * booleans and nulls, then binds that tree to a descriptor type. bind walks the target type,
 * rebuilding lists and maps with their generic argument types and converting scalars; any other
 * target goes to bindObject, which instantiates the class and fills its public fields by
 * reflection, recursing through bind. Failed casts and reflection errors surface as
 * EntityDeliveryServiceParserException, malformed JSON as IOException.
 */
package br.com.galvidor.egl.globorural.utils;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.enums.EntityType;
import br.com.galvidor.egl.globorural.model.vo.ArticleDescriptor;
import br.com.galvidor.egl.globorural.model.vo.CardTemplateDescriptor;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.model.vo.ContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.DynamicContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.ElementsDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LayoutDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LinkDescriptor;
import br.com.galvidor.egl.globorural.model.vo.PublicationDescriptor;
import br.com.galvidor.egl.globorural.model.vo.SharedResourceDescriptor;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Parses the JSON bodies of the content-delivery service into the descriptors. A JSON key is the
 * name of a descriptor's public field; keys without a field are skipped, except in a link, where
 * they go to its otherData. An object's "entityType" (see {@link #getTypeName}) picks the
 * descriptor class, which must fit where the object stands.
 */
public class EntityDeliveryServiceParser {
    /**
     * Selects the descriptor class in bindObject and is never copied into otherData.
     */
    private static final String ENTITY_TYPE = "entityType";
    /**
     * A JSON key of this name is not bound to the field directly; bindObject stores it as an entry
     * inside the otherData map instead.
     */
    private static final String OTHER_DATA = "otherData";

    @Inject
    JsonFactory _jsonFactory;

    @Inject
    public EntityDeliveryServiceParser() {
    }

    /**
     * Parses a collection's elements body.
     */
    public ElementsDescriptor parseElements(InputStream inputStream) throws IOException, EntityDeliveryServiceParserException {
        // A body that is the JSON literal null binds to null, so null is returned.
        return (ElementsDescriptor) bind(read(inputStream), ElementsDescriptor.class);
    }

    /**
     * Parses the body of an entity of the given type.
     */
    public EntityDescriptor parseEntity(InputStream inputStream, EntityType type) throws IOException, EntityDeliveryServiceParserException {
        // Unknown type names fall back to EntityDescriptor; an entityType in the body may then
        // narrow the class further.
        return (EntityDescriptor) bind(read(inputStream), getDescriptorClass(getTypeName(type)));
    }

    /**
     * Parses a dynamic content's manifest.json: {"sharedResources": [shared resource, ...]}.
     */
    public List<EntityDescriptor> parseSharedResources(InputStream inputStream) throws IOException, EntityDeliveryServiceParserException {
        List<EntityDescriptor> descriptors = new ArrayList<EntityDescriptor>();
        // The body must be an object whose sharedResources value is an array; otherwise this line
        // throws a ClassCastException or NullPointerException.
        for (Object sharedResource : (List<?>) ((Map<?, ?>) read(inputStream)).get("sharedResources")) {
            // Each item's own entityType selects its descriptor class, e.g. "sharedResource" gives
            // SharedResourceDescriptor.
            descriptors.add((EntityDescriptor) bind(sharedResource, EntityDescriptor.class));
        }
        return descriptors;
    }

    /**
     * A shell layout descriptor for a collection's layout link.
     */
    public LayoutDescriptor linkToLayoutDescriptor(LinkDescriptor link) {
        LayoutDescriptor descriptor = null;
        try {
            // The link carries the layout's identity (entityId, name, ...) beside its href.
            descriptor = (LayoutDescriptor) bind(link.otherData, LayoutDescriptor.class);
        } catch (EntityDeliveryServiceParserException e) {
            // A binding failure is only logged; the null descriptor then falls through to the
            // shell below, as does a link whose otherData is null.
            DpsLog.w(DpsLogCategory.DELIVERY, "Layout link %s: %s", link.href, e.getMessage());
        }
        if (descriptor == null) {
            descriptor = new LayoutDescriptor();
        }
        // Set after binding, so these win over any selfHref or isShell keys in otherData.
        descriptor.selfHref = link.href;
        descriptor.isShell = true;
        return descriptor;
    }

    /**
     * Parses an article's product ids body.
     */
    public List<String> parseProductIds(InputStream inputStream) throws IOException, EntityDeliveryServiceParserException {
        return ((ArticleDescriptor) bind(read(inputStream), ArticleDescriptor.class)).productIds;
    }

    /**
     * Turns the absolute edge-auth token expiration (server time) into a local timestamp and a
     * duration, so the expiry is measured on the device clock.
     */
    public void convertEdgeAuthTokenExpirationToTimestampAndDuration(EntityDescriptor descriptor, long requestTimestampMillis, long serverDateMillis) {
        descriptor.edgeAuthTokenTimestamp = requestTimestampMillis;
        // E.g. a server date of 1,000,000 and an expiration of 1,600,000 give 600,000 ms, counted
        // from the local request time, so clock skew does not shift the expiry.
        descriptor.edgeAuthTokenDuration = descriptor.edgeAuthTokenExpiration - serverDateMillis;
    }

    /**
     * The name of an entity type in the JSON and in hrefs, e.g. "cardTemplate".
     */
    static String getTypeName(EntityType type) {
        // Locale.US keeps the lowering independent of the device locale; CARD_TEMPLATE splits into
        // card and template and becomes cardTemplate.
        String[] words = type.name().toLowerCase(Locale.US).split("_");
        StringBuilder name = new StringBuilder(words[0]);
        for (int i = 1; i < words.length; i++) {
            name.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
        }
        return name.toString();
    }

    /**
     * The names are those getTypeName produces and those compared against entityType values in
     * bindObject; any other name yields EntityDescriptor.
     */
    private static Class<?> getDescriptorClass(String typeName) {
        if ("publication".equals(typeName)) {
            return PublicationDescriptor.class;
        } else if ("collection".equals(typeName)) {
            return CollectionDescriptor.class;
        } else if ("layout".equals(typeName)) {
            return LayoutDescriptor.class;
        } else if ("cardTemplate".equals(typeName)) {
            return CardTemplateDescriptor.class;
        } else if ("article".equals(typeName)) {
            return ArticleDescriptor.class;
        } else if ("banner".equals(typeName)) {
            return ContentDescriptor.class;
        } else if ("dynamicBanner".equals(typeName)) {
            return DynamicContentDescriptor.class;
        } else if ("sharedResource".equals(typeName)) {
            return SharedResourceDescriptor.class;
        }
        return EntityDescriptor.class;
    }

    /**
     * Reads the body into maps, lists, strings, numbers and booleans.
     */
    private Object read(InputStream inputStream) throws IOException {
        JsonParser parser = _jsonFactory.createParser(inputStream);
        try {
            // readValue starts from the current token, so the parser is first moved onto the first
            // token; an empty body leaves it null, which readValue rejects. Only the first value
            // is read.
            parser.nextToken();
            return readValue(parser);
        } finally {
            parser.close();
        }
    }

    private Object readValue(JsonParser parser) throws IOException {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.START_OBJECT) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            // Each nested readValue leaves the parser on its value's last token, so nextToken here
            // reaches the next field name or END_OBJECT. A repeated key keeps its last value;
            // insertion order is the order bindObject sets fields in.
            while (parser.nextToken() == JsonToken.FIELD_NAME) {
                String key = parser.currentName();
                parser.nextToken();
                map.put(key, readValue(parser));
            }
            return map;
        } else if (token == JsonToken.START_ARRAY) {
            List<Object> list = new ArrayList<Object>();
            while (parser.nextToken() != JsonToken.END_ARRAY) {
                list.add(readValue(parser));
            }
            return list;
        } else if (token == JsonToken.VALUE_STRING) {
            return parser.getText();
        } else if (token == JsonToken.VALUE_NUMBER_INT || token == JsonToken.VALUE_NUMBER_FLOAT) {
            // Jackson gives an Integer, Long or BigInteger by size, or a Double for decimals; bind
            // later narrows it, e.g. 3000000000 bound to an int becomes -1294967296.
            return parser.getNumberValue();
        } else if (token == JsonToken.VALUE_TRUE || token == JsonToken.VALUE_FALSE) {
            return parser.getBooleanValue();
        } else if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        throw new JsonParseException(parser, "Unexpected JSON token " + token);
    }

    /**
     * Converts a read value to the given field type.
     */
    private Object bind(Object value, Type type) throws EntityDeliveryServiceParserException {
        // For a raw type arguments stays null and list or map members are bound as Object, which
        // still turns entity objects into descriptors.
        Class<?> target = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        Type[] arguments = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        try {
            if (value == null) {
                return null;
            } else if (List.class.isAssignableFrom(target)) {
                List<Object> list = new ArrayList<Object>();
                for (Object item : (List<?>) value) {
                    list.add(bind(item, arguments == null ? Object.class : arguments[0]));
                }
                return list;
            } else if (Map.class.isAssignableFrom(target)) {
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    map.put((String) entry.getKey(), bind(entry.getValue(), arguments == null ? Object.class : arguments[1]));
                }
                return map;
            } else if (target == Object.class) {
                // Untyped data: an object with an entity type becomes its descriptor.
                if (value instanceof Map && ((Map<?, ?>) value).containsKey(ENTITY_TYPE)) {
                    // EntityDescriptor as target lets bindObject narrow to the class the
                    // entityType names, e.g. "article" gives ArticleDescriptor.
                    return bind(value, EntityDescriptor.class);
                }
                // The runtime class is LinkedHashMap or ArrayList, so recursion takes the map or
                // list branch without type arguments and nested entities are converted at any
                // depth.
                return value instanceof List || value instanceof Map ? bind(value, value.getClass()) : value;
            } else if (target == String.class) {
                // Any scalar is accepted as text, e.g. the number 42 becomes "42".
                return value.toString();
            } else if (target == boolean.class || target == Boolean.class) {
                return (Boolean) value;
            } else if (target == int.class || target == Integer.class) {
                return ((Number) value).intValue();
            } else if (target == long.class || target == Long.class) {
                return ((Number) value).longValue();
            } else if (target.isInstance(value)) {
                return value;
            }
            // Every other target is treated as a descriptor, so the value must be a JSON object; a
            // string or array here is reported as a parser exception naming the target.
            return bindObject((Map<?, ?>) value, target);
        } catch (ClassCastException e) {
            throw new EntityDeliveryServiceParserException("Unexpected value for " + target.getSimpleName() + ": " + value, e);
        }
    }

    @SuppressWarnings("unchecked")
    private Object bindObject(Map<?, ?> json, Class<?> target) throws EntityDeliveryServiceParserException {
        Object entityType = json.get(ENTITY_TYPE);
        if (entityType != null) {
            Class<?> typed = getDescriptorClass(entityType.toString());
            // E.g. an object with entityType "article" where a LayoutDescriptor is expected is
            // rejected.
            if (!target.isAssignableFrom(typed)) {
                throw new EntityDeliveryServiceParserException("A " + entityType + " is not a " + target.getSimpleName());
            }
            target = typed;
        }
        try {
            Object object = target.newInstance();
            // Null when the class has no public non-static otherData field, in which case keys
            // without a field are dropped.
            Field otherData = findField(target, OTHER_DATA);
            for (Map.Entry<?, ?> entry : json.entrySet()) {
                String key = (String) entry.getKey();
                Field field = OTHER_DATA.equals(key) ? null : findField(target, key);
                if (field != null) {
                    field.set(object, bind(entry.getValue(), field.getGenericType()));
                } else if (otherData != null && !ENTITY_TYPE.equals(key)) {
                    // The map is created only when the first extra key arrives, so an object
                    // without extra keys leaves otherData as the class initialised it.
                    if (otherData.get(object) == null) {
                        otherData.set(object, new LinkedHashMap<String, Object>());
                    }
                    ((Map<String, Object>) otherData.get(object)).put(key, bind(entry.getValue(), Object.class));
                }
            }
            return object;
        } catch (InstantiationException e) {
            throw new EntityDeliveryServiceParserException("Cannot create " + target.getSimpleName(), e);
        } catch (IllegalAccessException e) {
            throw new EntityDeliveryServiceParserException("Cannot fill " + target.getSimpleName(), e);
        }
    }

    private static Field findField(Class<?> target, String name) {
        try {
            Field field = target.getField(name);
            // Static fields count as absent, so JSON keys cannot set class-wide state; such a key
            // falls through to otherData or is dropped.
            return Modifier.isStatic(field.getModifiers()) ? null : field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
