package com.lornelix.core.model.history_browser;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


public final class AnalyticsResponse extends HashMap<String, List<AnalyticsData>> {
  @Override
  public final boolean containsKey(Object key) {
    if (!(key instanceof String)) {
      return false;
    }
    return containsKey((String) key);
  }
  
  @Override
  public final boolean containsValue(Object value) {
    if (!(value instanceof List)) {
      return false;
    }
    return containsValue((List<AnalyticsData>) value);
  }
  
  @Override
  public final Set<Map.Entry<String, List<AnalyticsData>>> entrySet() {
    return getEntries();
  }
  
  @Override
  public final List<AnalyticsData> get(Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    return get((String) key);
  }
  
  @Override
  public final List<AnalyticsData> getOrDefault(Object key, List<AnalyticsData> defaultValue) {
    if (!(key instanceof String)) {
      return defaultValue;
    }
    return getOrDefault((String) key, defaultValue);
  }
  
  @Override
  public final Set<String> keySet() {
    return getKeys();
  }
  
  @Override
  public final List<AnalyticsData> remove(Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    return remove((String) key);
  }
  
  @Override
  public final int size() {
    return getSize();
  }
  
  @Override
  public final Collection<List<AnalyticsData>> values() {
    return getValues();
  }
  
  @Override
  public final boolean remove(Object key, Object value) {
    if (!(key instanceof String)) {
      return false;
    }
    if (!(value instanceof List)) {
      return false;
    }
    return remove((String) key, (List<AnalyticsData>) value);
  }
  
  public int getSize() {
    return super.size();
  }
  
  public boolean containsKey(String key) {
    return super.containsKey(key);
  }
  
  public boolean containsValue(List<AnalyticsData> value) {
    return super.containsValue(value);
  }
  
  public List<AnalyticsData> get(String key) {
    return (List<AnalyticsData>)super.get(key);
  }
  
  public List<AnalyticsData> getOrDefault(String key, List<AnalyticsData> defaultValue) {
    return (List<AnalyticsData>)super.getOrDefault(key, defaultValue);
  }
  
  public List<AnalyticsData> remove(String key) {
    return (List<AnalyticsData>)super.remove(key);
  }
  
  public boolean remove(String key, List<AnalyticsData> value) {
    return super.remove(key, value);
  }
  
  public Set<Map.Entry<String, List<AnalyticsData>>> getEntries() {
    return (Set<Map.Entry<String, List<AnalyticsData>>>)super.entrySet();
  }
  
  public Set<String> getKeys() {
    return (Set<String>)super.keySet();
  }
  
  public Collection<List<AnalyticsData>> getValues() {
    return (Collection<List<AnalyticsData>>)super.values();
  }
}
