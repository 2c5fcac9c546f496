#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the unpacked AARs' classes on the class path, makes the R
# classes and the resource apk with Debian's aapt, and builds the native library g-native.
# Argument: the R packages the code imports, separated by ':'.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/aar-res $t/native
framework=/usr/share/android-framework-res/framework-res.apk
packages="$1"
res_args=(-S src/main/res)
for file in $t/aar/*.aar; do
  [ -f "$file" ] || continue
  name=$(basename "$file" .aar)
  aar=$t/aar/$name
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $t/classes
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt reads framework-res of API 29: rewrite what it cannot parse in a copy of the AAR's res.
    rm -rf "$t/aar-res/$name" && cp -r "$aar/res" "$t/aar-res/$name"
    find "$t/aar-res/$name" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#\s*android:lStar="[^"]*"##g' {} +
    res_args+=(-S "$t/aar-res/$name")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I $framework -J $t/generated-sources/r --extra-packages "$packages" -F $t/resources.ap_

# A first-commit top-level class R$x (the resource ids it holds) takes the place of the generated nested class R.x.
for own in $(find src/main/java -name 'R$*.java'); do
  dir=$(dirname "$own"); nested=$(basename "$own" .java); nested=${nested#R\$}
  r=$t/generated-sources/r/${dir#src/main/java/}/R.java
  [ -f "$r" ] && sed -i "/public static final class $nested {/,/^    }/d" "$r"
done
# The novel code imports R's inner classes by their binary names (R$color): that R gets them as top-level
# classes of the same binary names, and R keeps a field of each, so R.color.x reads the same values.
python3 - $t/generated-sources/r/com/example/novelaarmerge <<'PY'
import re, sys
d = sys.argv[1]
src = re.sub(r'/\*.*?\*/', '', open(d + '/R.java').read(), flags=re.S)
fields = []
for name, body in re.findall(r'\n    public static final class (\w+) \{(.*?)\n    \}', src, flags=re.S):
    open('%s/R$%s.java' % (d, name), 'w').write('package com.example.novelaarmerge;\n\npublic final class R$%s {%s\n}\n' % (name, body))
    fields.append('    public static final R$%s %s = null;\n' % (name, name))
open(d + '/R.java', 'w').write('package com.example.novelaarmerge;\n\npublic final class R {\n%s}\n' % ''.join(fields))
PY

# g-native, NativeCall's library, against the JDK's JNI headers.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" src/main/c/g_native.c -o $t/native/libg-native.so
