package com.lornelix.core.model.history_browser;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.lornelix.core.model.bridge.AnalyticData;


public final class AnalyticsResponse extends HashMap<String, List<AnalyticData>> {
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
    return containsValue((List<AnalyticData>) value);
  }
  
  @Override
  public final Set<Map.Entry<String, List<AnalyticData>>> entrySet() {
    return getEntries();
  }
  
  @Override
  public final List<AnalyticData> get(Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    return get((String) key);
  }
  
  @Override
  public final List<AnalyticData> getOrDefault(Object key, List<AnalyticData> defaultValue) {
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
  public final List<AnalyticData> remove(Object key) {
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
  public final Collection<List<AnalyticData>> values() {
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
    return remove((String) key, (List<AnalyticData>) value);
  }
  
  public int getSize() {
    return super.size();
  }
  
  public boolean containsKey(String key) {
    return super.containsKey(key);
  }
  
  public boolean containsValue(List<AnalyticData> value) {
    return super.containsValue(value);
  }
  
  public List<AnalyticData> get(String key) {
    return super.get(key);
  }
  
  public List<AnalyticData> getOrDefault(String key, List<AnalyticData> defaultValue) {
    return super.getOrDefault(key, defaultValue);
  }
  
  public List<AnalyticData> remove(String key) {
    return super.remove(key);
  }
  
  public boolean remove(String key, List<AnalyticData> value) {
    return super.remove(key, value);
  }
  
  public Set<Map.Entry<String, List<AnalyticData>>> getEntries() {
    return super.entrySet();
  }
  
  public Set<String> getKeys() {
    return super.keySet();
  }
  
  public Collection<List<AnalyticData>> getValues() {
    return super.values();
  }
}
