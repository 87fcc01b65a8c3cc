package app.config;

public final class BuildConfig {
  public static final String buildType = "release";
  public static final boolean debugEnabled = false;
  public static final String grpcPackage = "io.grpc.android";
}
