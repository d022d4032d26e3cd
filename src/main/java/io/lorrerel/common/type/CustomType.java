/*
 * Maps the schema's ID scalar to Java String, so Apollo reads and writes ID values as plain
 * strings.
 */
package io.lorrerel.common.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * GraphQL 스키마의 커스텀 스칼라 타입.
 */
public enum CustomType implements ScalarType {
  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  }
}
