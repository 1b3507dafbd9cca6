/*
 * Holds an immutable record of remote configuration fields with value-based equality. The
 * constructor stores every argument as given and passes 0 to the KeyBase constructor. equals
 * compares all twelve fields, priority by == and the rest through Objects.areEqual. hashCode folds
 * the same twelve fields, so equal records hash alike. toString is left to KeyBase.
 */
package config;

import java.util.List;

import base.KeyBase;
import storage.LockedCache;
import lang.Objects;

public final class RemoteConfig extends KeyBase {
    public final List tags;
    public final String id;
    public final String title;
    public final String description;
    public final String category;
    public final String source;
    public final int priority;
    public final String language;
    public final String region;
    public final List aliases;
    public final String path;
    /**
     * Marked transient, so Java serialization skips it, yet it still takes part in equals and
     * hashCode.
     */
    public final transient LockedCache codec;


    public RemoteConfig(
            List tags,
            String id,
            String title,
            String description,
            String category,
            String source,
            int priority,
            String language,
            String region,
            List aliases,
            String path,
            LockedCache codec
    ) {
        super(0);
        this.tags = tags;
        this.id = id;
        this.title = title;
        this.description = description;
        this.category = category;
        this.source = source;
        this.priority = priority;
        this.language = language;
        this.region = region;
        this.aliases = aliases;
        this.path = path;
        this.codec = codec;
    }

    /**
     * Returns at the first differing field, checked in declaration order; an instance of any other
     * class is never equal.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RemoteConfig)) return false;
        RemoteConfig that = (RemoteConfig) other;
        if (!Objects.areEqual(this.tags, that.tags)) return false;
        if (!Objects.areEqual(this.id, that.id)) return false;
        if (!Objects.areEqual(this.title, that.title)) return false;
        if (!Objects.areEqual(this.description, that.description)) return false;
        if (!Objects.areEqual(this.category, that.category)) return false;
        if (!Objects.areEqual(this.source, that.source)) return false;
        if (this.priority != that.priority) return false;
        if (!Objects.areEqual(this.language, that.language)) return false;
        if (!Objects.areEqual(this.region, that.region)) return false;
        if (!Objects.areEqual(this.aliases, that.aliases)) return false;
        if (!Objects.areEqual(this.path, that.path)) return false;
        if (!Objects.areEqual(this.codec, that.codec)) return false;
        return true;
    }

    /**
     * Builds the usual 31-based polynomial: each step multiplies the running value by 31 and adds
     * the next field's hash, wrapping on int overflow. Only id and description are null-checked
     * and contribute 0 when null; the other reference fields are dereferenced directly, so they
     * must be non-null before hashing. For example, with tags hashing to 1 and id null, the
     * running value after two steps is 1 * 31 + 0 = 31.
     */
    public final int hashCode() {
        int result = this.tags.hashCode();
        int temp = result * 31;
        String str1 = this.id;
        result = temp + ((str1 != null) ? str1.hashCode() : 0);
        temp = result * 31;
        result = temp + this.title.hashCode();
        temp = result * 31;
        String str2 = this.description;
        result = temp + ((str2 != null) ? str2.hashCode() : 0);
        temp = result * 31;
        result = temp + this.category.hashCode();
        temp = result * 31;
        result = temp + this.source.hashCode();
        temp = result * 31;
        result = temp + this.priority;
        temp = result * 31;
        result = temp + this.language.hashCode();
        temp = result * 31;
        result = temp + this.region.hashCode();
        temp = result * 31;
        result = temp + this.aliases.hashCode();
        temp = result * 31;
        result = temp + this.path.hashCode();
        temp = result * 31;
        result = temp + this.codec.hashCode();
        return result;
    }

    public final String toString() {
        return super.toString();
    }
}
