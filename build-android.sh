#!/usr/bin/env bash
# Build step run by maven-antrun-plugin (generate-sources): puts the classes of the AARs that
# dependency:copy-dependencies left in target/aars on the class paths, makes R with aapt, writes
# Robolectric's test config, and makes the hosts file and TLS keys of the stub shop server.
set -euo pipefail
T="$1"
B="$(pwd)"
U="$T/aar-unpacked"
mkdir -p "$U" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=()
packages=()
for scope_dir in "$T"/aars/*/; do
  scope=$(basename "$scope_dir")
  dest="$T/classes"
  [ "$scope" = test ] && dest="$T/test-classes"
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out="$U/$scope/$name"
    if [ ! -d "$out" ]; then
      mkdir -p "$out"
      unzip -q -o "$aar" -d "$out"
    fi
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    if [ "$scope" != test ]; then
      [ -d "$out/res" ] && res_args+=(-S "$out/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$B/src/main/res" "${res_args[@]}" \
  -A "$B/src/main/assets" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.example.administrator.gst
PROPS
# The shop server's hosts all point at this machine.
{
  echo "127.0.0.1 localhost"
  for h in app.example app.shop.example api.example api.mall.example api.shop.example \
      dev-host.example prod-host.example www.shop-home.example; do
    echo "127.0.0.1 $h"
  done
} > "$T/hosts"
if [ ! -f "$T/stub-trust.jks" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=app.example \
    -ext SAN=dns:app.example,dns:app.shop.example,dns:api.example,dns:api.shop.example,dns:prod-host.example,dns:localhost \
    -keystore "$T/stub-server.jks" -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore "$T/stub-server.jks" -storepass changeit -file "$T/stub.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$T/stub.cer" -keystore "$T/stub-trust.jks" -storepass changeit >/dev/null 2>&1
fi
