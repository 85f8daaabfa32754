#!/usr/bin/env bash
# Unpacks the AARs Maven copied: their classes go to the class path (SmartRefreshLayout's jetified
# first), their res/ and packages go to aapt, which makes R and the resource package Robolectric reads.
set -e
out=$1 jetifier=$2 framework=$3
cd "$(dirname "$0")/.."
res=() pkgs=()
mkdir -p "$out/classes" "$out/generated-sources/r"
for aar in "$out"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  jar=$dir/classes.jar
  case $(basename "$aar") in refresh-*)
    java -cp "$jetifier" build/Jetify.java "$jar" "$dir/jetified.jar"; jar=$dir/jetified.jar ;;
  esac
  [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*'
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets -I "$framework" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
