// Stand-in for the host's multilingual field value.
package kd.bos.dataentity.entity;

public class OrmLocaleValue extends LocaleString {
    public OrmLocaleValue(String localeValue) {
        super(localeValue);
    }
}
