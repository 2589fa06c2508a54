#!/bin/sh
# Unpacks the AAR dependencies into target/classes and runs aapt over the app's and the AARs'
# resources, giving R classes in target/generated-sources/r and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/classes $T/generated-sources/r
RES=""
PKGS="com.cytalor.stalkers"
for aar in $T/aars/*.aar; do
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $T/classes
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # An AAR that lists resources in R.txt has code that reads its own R, which aapt makes here.
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" -J $T/generated-sources/r -F $T/resources.ap_
# Key and certificate of the web servers' stand-in (stubs/webstub), trusted by the test JVM.
if [ ! -f $T/stub-tls.p12 ]; then
  keytool -genkeypair -noprompt -alias webstub -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=catalog.example -ext SAN=dns:catalog.example,dns:vendor.example,dns:tips-server.example \
    -storetype PKCS12 -keystore $T/stub-tls.p12 -storepass changeit
fi
